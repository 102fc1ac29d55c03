/*
 * Image-loading contract whose view callbacks carry a RecyclerView.ViewHolder, so a loaded bitmap
 * or a failure is tied to a specific list row.
 */
package com.welrelia.lms.learning.commons.contract;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

public interface CommonImageContract {
    interface View {
        void showImage(Bitmap icon, RecyclerView.ViewHolder viewHolder);
        void failLoadImage(RecyclerView.ViewHolder viewHolder);
    }

    interface Presenter {
        void getImage();
        void getImage(boolean callImageFromCache);
    }
}
