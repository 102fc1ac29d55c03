// Stand-in for the search-view library's listener (com.claudiodegio:msv), which no registry serves:
// the callbacks GlobalSearchFragment implements.
package com.claudiodegio.msv;

public interface OnSearchViewListener {
    void onSearchViewShown();

    void onSearchViewClosed();

    boolean onQueryTextSubmit(String query);

    void onQueryTextChange(String newText);

    void onQueryTextClear();
}
