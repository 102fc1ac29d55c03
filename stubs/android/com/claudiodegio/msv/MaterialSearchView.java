// Stand-in for the search-view library's MaterialSearchView (com.claudiodegio:msv), which no registry
// serves: a search box that reports the typed query to its listener. Only the members the app calls.
package com.claudiodegio.msv;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

public class MaterialSearchView extends FrameLayout {

    private final EditText editText;
    private OnSearchViewListener listener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if ((actionId == EditorInfo.IME_ACTION_SEARCH || enter) && listener != null) {
                return listener.onQueryTextSubmit(editText.getText().toString());
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener == null) return;
                if (s.length() == 0) listener.onQueryTextClear();
                else listener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setOnSearchViewListener(OnSearchViewListener listener) {
        this.listener = listener;
    }

    public void showSearch() {
        showSearch(true);
    }

    /**
     * The animate flag is ignored in this stub and the box simply becomes visible, whereas the
     * library's view plays a reveal animation when it is true.
     */
    public void showSearch(boolean animate) {
        setVisibility(VISIBLE);
        editText.requestFocus();
        if (listener != null) listener.onSearchViewShown();
    }

    /** The menu item opens the search box. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }
}
