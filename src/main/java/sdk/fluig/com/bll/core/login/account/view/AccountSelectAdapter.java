package sdk.fluig.com.bll.core.login.account.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sdk.welrelia.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.R;

/**
 * Adapter used by the company list view of the MY APPS screen.
 */
public class AccountSelectAdapter extends RecyclerView.Adapter<AccountSelectAdapter.ViewHolder> {
    /**
     * May be null; getItemCount treats null as an empty list.
     */
    private Context mContext;
    private ArrayList<CompanyInformationReturn> mCompanies;
    private Listener mListener;

    /*********************************************** CONSTRUCTOR *************************************************/

    public AccountSelectAdapter(Context context, ArrayList<CompanyInformationReturn> companies, Listener listener) {
        mContext = context;
        mCompanies = companies;
        mListener = listener;
    }

    /********************************************* RecyclerView.Adapter *********************************************/

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.fragment_account_select_item, parent, false);

        // mContext is used only for the size and colors; inflation uses the parent's context.
        return new ViewHolder(mContext, v);
    }

    /**
     * The click listener is set again on every bind, so a recycled holder reports the company it
     * shows now, not the one it was created for.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // get the current company
        final CompanyInformationReturn companyInformation = mCompanies.get(position);

        // setup view
        holder.setCompanyLogo(companyInformation, position);
        holder.txtCompanyName.setText(companyInformation.getCompanyName());
        holder.txtApplicationName.setText(companyInformation.getApplicationName());

        // setup listener for item
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSelectCompany(companyInformation);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0, so onBindViewHolder is never called against a null list.
        return mCompanies == null ? 0 : mCompanies.size();
    }

    /****************************************** Nested Classes *******************************************/

    /**
     * ViewHolder for company item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView imgLogo;
        TextView txtInitials, txtCompanyName, txtApplicationName;

        /**
         * Logo size in pixels, truncated to int.
         */
        private final int mInitialsSize;
        private final int[] mInitialsBackgroundColors;

        /**
         * Colors and size are resolved once per holder, not on every bind.
         */
        ViewHolder(Context context, View v) {
            super(v);
            imgLogo = v.findViewById(R.id.accountSelect_item_imgLogo);
            txtInitials = v.findViewById(R.id.accountSelect_item_txtInitials);
            txtCompanyName = v.findViewById(R.id.accountSelect_item_txtCompanyName);
            txtApplicationName = v.findViewById(R.id.accountSelect_item_txtApplicationName);
            view = v;

            mInitialsSize = (int) context.getResources().getDimension(R.dimen.accountSelect_item_logo_size);
            mInitialsBackgroundColors = new int[]{
                    ContextCompat.getColor(context, R.color.accountSelect_initialsBackground_1),
                    ContextCompat.getColor(context, R.color.accountSelect_initialsBackground_2),
                    ContextCompat.getColor(context, R.color.accountSelect_initialsBackground_3),
                    ContextCompat.getColor(context, R.color.accountSelect_initialsBackground_4),
                    ContextCompat.getColor(context, R.color.accountSelect_initialsBackground_5),
                    ContextCompat.getColor(context, R.color.accountSelect_initialsBackground_6),
                    ContextCompat.getColor(context, R.color.accountSelect_initialsBackground_7)
            };
        }

        /**
         * Hides the logo view and shows a circle with the initials of the company in its place.
         *
         * @param cir       POJO object containing the company information.
         * @param position  position of the current company on the list.
         */
        void setCompanyLogo(CompanyInformationReturn cir, int position) {
            // The logo image is always hidden; only the initials circle is shown.
            imgLogo.setVisibility(View.GONE);
            txtInitials.setVisibility(View.VISIBLE);
            setInitialsText(cir.getCompanyName());
            setInitialsBackground(position);
        }

        /**
         * Set the text of the company initials based on up to two words in the company's name.
         *
         * @param companyName   String containing the company's name.
         */
        private void setInitialsText(String companyName) {
            txtInitials.setText("");
            if (companyName == null || companyName.isEmpty()) {
                // Company information is missing
                return;
            }

            // Splits on single spaces: "welrelia mobile sdk" gives "FM". A name of only spaces gives
            // an empty array, because split drops trailing empty strings. "Acme  Corp", with two
            // spaces, gives "A", because the second element is empty.
            String[] words = companyName.split(" ");
            if (words.length < 1 || words[0].isEmpty()) {
                // Company information is missing
                return;
            }

            // Set the text as the first upper letter of the first word of the company name.
            txtInitials.setText(words[0].substring(0, 1).toUpperCase());

            // If the second word exists, append its first upper letter as well.
            if (words.length > 1 && !words[1].isEmpty()) {
                // Only the first two words count; any further words are ignored.
                txtInitials.append(words[1].substring(0, 1).toUpperCase());
            }
        }

        /**
         * Set the corresponding background according to its own position.
         *
         * @param  position the position of the company application item.
         */
        private void setInitialsBackground(int position) {
            GradientDrawable shape = new GradientDrawable();
            // Half the logo size, using integer division (45 / 2 = 22), so the background is a
            // circle when the view is that size in both directions.
            shape.setCornerRadius(mInitialsSize / 2);
            shape.setColor(getInitialsBackgroundColor(position));
            txtInitials.setBackground(shape);
        }

        /**
         * Get one of the possible background colors according to the item's position.
         *
         * @param position  the position of the company application item.
         * @return          a color associated to the position.
         */
        private int getInitialsBackgroundColor(int position) {
            // Colors cycle with list position: position 9 with 7 colors uses index 2. The color
            // follows the position, not the company.
            return mInitialsBackgroundColors[position % mInitialsBackgroundColors.length];
        }
    }

    /**
     * Interface so the AccountSelectActivity can listen to a click on a list item.
     */
    interface Listener {
        /**
         * Called when a list item is clicked, with the company bound to that item.
         */
        void onSelectCompany(CompanyInformationReturn companyInformation);
    }
}
