/*
 * Binds a list of alerts to a RecyclerView, where a null entry stands for a load-more row and
 * every other entry becomes a notification row. getItemViewType picks the row kind from the entry,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder fills only notification
 * rows, using a description built by getNotificationDescription and a relative creation time. The
 * list is held by reference, so the owner changes it and then notifies the adapter.
 */
package com.welrelia.lms.learning.main.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.view.viewholders.LoadMoreViewHolder;
import com.welrelia.lms.learning.main.view.viewholders.NotificationAdapterViewHolder;
import com.welrelia.lms.utils.DateHandler;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.notification.Alert;

/**
 * Class that load data for the notification list
 * */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * DEFAULT_VIEW and LOAD_MORE_VIEW_ID are the only two values getItemViewType returns, and
     * onCreateViewHolder treats any value other than DEFAULT_VIEW as the load-more row.
     */
    private final int DEFAULT_VIEW = 1;
    private final int LOAD_MORE_VIEW_ID = -1;
    /**
     * Reassigned on every bind, so it holds only the last notification row that was bound, not a
     * holder for each position.
     */
    private NotificationAdapterViewHolder notificationAdapterViewHolder;
    private Context context;
    /**
     * Kept by reference, so entries the caller adds or removes, including null load-more
     * placeholders, appear after a notify call.
     */
    private List<Alert> alerts;

    public NotificationAdapter(Context context, List<Alert> alerts) {
        this.alerts = alerts;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DEFAULT_VIEW){
            View view = LayoutInflater.from(context).inflate(R.layout.notification_adp, parent, false);
            return new NotificationAdapterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_item, parent, false);
            return new LoadMoreViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //Check if the holder is a NotificationAdapterViewHolder instance
        if (holder instanceof NotificationAdapterViewHolder) {
            // Load-more holders fail the instanceof check above and bind nothing.
            notificationAdapterViewHolder = (NotificationAdapterViewHolder) holder;
            Alert alert = alerts.get(position);

            notificationAdapterViewHolder.notificationTime.setText(alert.getCurrentDate().toString());

            StringBuilder sb = getNotificationDescription(alert);

            // The creation date is passed as its epoch milliseconds in string form; for example, a
            // Date at 1000 ms becomes "1000".
            String notificationTime = DateHandler.getRelativeDate(context, String.valueOf(alert.getCreationDate().getTime()));

            // trim drops the leading space, since every part of the description is appended with a
            // space in front of it.
            notificationAdapterViewHolder.notificationDescription.setText(sb.toString().trim());
            // This relative time is what the row ends up showing, because it replaces the text set
            // from the current date above.
            notificationAdapterViewHolder.notificationTime.setText(notificationTime);
        }
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry, such as a placeholder at the end of a page, gets LOAD_MORE_VIEW_ID (-1),
        // and any other entry gets DEFAULT_VIEW (1).
        return alerts.get(position) != null ? DEFAULT_VIEW : LOAD_MORE_VIEW_ID;
    }

    /**
     * Builds the description from the alert's object and place, each part preceded by a space. For
     * example, object type "Course", object description "Java", no detail, and a place with only
     * the description "Room 1" give: space, Course, space, "Java" in quotes, space, the at string,
     * space, Room 1.
     */
    private StringBuilder getNotificationDescription(Alert alert) {
        StringBuilder title = new StringBuilder();
        StringBuilder message = new StringBuilder();

        if (alert.getObject() != null) {
            // A non-empty type description takes precedence, and a non-empty object description is
            // then quoted after it. Without a type, a non-empty description is quoted alone.
            if (alert.getObject().getTypeDescription() != null && !alert.getObject().getTypeDescription().isEmpty()) {
                message.append(" ");
                message.append(alert.getObject().getTypeDescription());
                if (alert.getObject().getDescription() != null && !alert.getObject().getDescription().isEmpty()) {
                    message.append(" ");
                    message.append("\"" + alert.getObject().getDescription() + "\"");
                }
            } else if (alert.getObject().getDescription() != null && !alert.getObject().getDescription().isEmpty()) {
                message.append(" ");
                message.append("\"" + alert.getObject().getDescription() + "\"");
            }
            // The object detail is added whether or not a type or description was added before it.
            if (alert.getObject().getObjectDetail() != null && !alert.getObject().getObjectDetail().isEmpty()) {
                message.append(" ");
                message.append(alert.getObject().getObjectDetail());
            }
        }

        if (alert.getPlace() != null) {
            // Unlike the object checks, this one tests only for null, so an empty type or
            // description is still appended along with its spaces.
            if (alert.getPlace().getTypeDescription() != null && alert.getPlace().getDescription() != null) {
                message.append(" ");
                message.append(alert.getPlace().getTypeDescription());
                message.append(" ");
                message.append(alert.getPlace().getDescription());
            } else if (alert.getPlace().getDescription() != null) {
                message.append(" ");
                message.append(context.getResources().getString(R.string.at));
                message.append(" ");
                message.append(alert.getPlace().getDescription());
            }
        }

        StringBuilder sb = new StringBuilder();
        if (title.length() > 0) {
            sb.append(title).append("\n");
        }

        sb.append(message);

        return sb;
    }
}
