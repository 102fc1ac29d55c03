/*
 * Feeds a RecyclerView with help entries, each shown as a title and a description. The list given
 * to the constructor is held by reference and read on every bind, so its size and contents decide
 * what is shown. Each row inflates the help item layout once in onCreateViewHolder and is refilled
 * in onBindViewHolder, where blank text fields are hidden.
 */
package sdk.fluig.com.bll.core.login.help.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sdk.fluig.com.bll.core.R;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpAdapterViewHolder> {
    private Context context = null;
    private ArrayList<HelpAdapterCell> helpList = null;

    public HelpAdapter(Context context, ArrayList<HelpAdapterCell> helpList) {
        this.context = context;
        this.helpList = helpList;
    }

    public class HelpAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView cellTitle = null;
        public TextView cellDescription = null;

        public HelpAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            cellTitle = itemView.findViewById(R.id.help_cellTitle);
            cellDescription = itemView.findViewById(R.id.help_cellDescription);
        }
    }

    @NonNull
    @Override
    public HelpAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_help_item, parent, false);
        HelpAdapterViewHolder holder = new HelpAdapterViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HelpAdapterViewHolder holder, int position) {
        HelpAdapterCell cellModule = helpList.get(position);

        // Both views are hidden first because holders are recycled; without this reset, a row with
        // no title could keep the previous row's title visible.
        holder.cellTitle.setVisibility(View.GONE);
        holder.cellDescription.setVisibility(View.GONE);

        // Null and empty strings both leave the view GONE. For example, a cell with title "Server"
        // and description "" shows only the title.
        if (cellModule.getCellTitle() != null && !cellModule.getCellTitle().isEmpty()) {
            holder.cellTitle.setText(cellModule.getCellTitle());
            holder.cellTitle.setVisibility(View.VISIBLE);
        }
        if (cellModule.getCellDescription() != null && !cellModule.getCellDescription().isEmpty()) {
            holder.cellDescription.setText(cellModule.getCellDescription());
            holder.cellDescription.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return helpList.size();
    }

}
