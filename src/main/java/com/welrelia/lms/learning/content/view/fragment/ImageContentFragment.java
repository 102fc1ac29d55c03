/*
 * Shows a content item's image and opens a zoomable copy in a dialog when tapped. onResume shows
 * only the progress bar; when access succeeds, the URL is passed to a CommonImagePresenter that
 * fetches the bitmap, and showImage, the callback of CommonImageContract.View, fills the image
 * view and switches to the main content. The item's id names the image within "images_dir".
 */
package com.welrelia.lms.learning.content.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.contract.CommonImageContract;
import com.welrelia.lms.learning.commons.model.CommonRepository;
import com.welrelia.lms.learning.commons.presenter.CommonImagePresenter;
import com.github.chrisbanes.photoview.PhotoView;

import sdk.welrelia.com.apireturns.pojos.lms.AccessedContent;
import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;

public class ImageContentFragment extends ContentBaseFragment implements CommonImageContract.View {
    private TextView imageTitle;
    private ProgressBar imageProgressBar;

    private LinearLayout mainContent;
    private ImageView collapseImage;

    /**
     * Kept so loadViews can look up child views after onCreateView inflates the layout.
     */
    private View inflatedView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflatedView = inflater.inflate(R.layout.fragment_image_content,container,false);

        loadViews();

        return inflatedView;
    }

    private void loadViews(){
        imageTitle = (TextView) inflatedView.findViewById(R.id.imageTitle);
        imageProgressBar = (ProgressBar) inflatedView.findViewById(R.id.imageProgressBar);

        mainContent = (LinearLayout) inflatedView.findViewById(R.id.main_content);
        collapseImage = (ImageView) inflatedView.findViewById(R.id.collapse_image);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress bar stays visible until showImage switches to the main content.
        setVisibleScreen(R.id.imageProgressBar);
    }

    public void setVisibleScreen(int id) {
        // Any id other than the progress bar id shows the main content, which is how showImage's
        // R.id.main_content works.
        if (id == R.id.imageProgressBar) {
            imageProgressBar.setVisibility(View.VISIBLE);
            mainContent.setVisibility(View.GONE);
        } else {
            imageProgressBar.setVisibility(View.GONE);
            mainContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

    @Override
    public void accessContentSuccess(AccessedContent accessedContent) {
        loadImage(accessedContent.getUrl());
        setTitle();
    }

    public void loadImage(String url) {
        // A null or empty URL starts no request, so the progress bar remains visible.
        if (url != null && !url.isEmpty()) {
            CommonRepository repository = new CommonRepository();
            ItemContentVO itemContentVO = getItemContentParam();
            // A presenter is built per call and getImage starts the request, with the item's id as
            // a string, "images_dir", null and false.
            new CommonImagePresenter(
                    repository,
                    this,
                    getContext(),
                    url,
                    "images_dir",
                    itemContentVO.getId().toString(),
                    null,
                    false).getImage();
        }
    }

    @Override
    public void setTitle() {
        imageTitle.setText(getTitle());
    }

    @Override
    public void showImage(Bitmap bitmap, RecyclerView.ViewHolder viewHolder) {
        // getResources needs the fragment attached, so a bitmap delivered after detaching is
        // dropped.
        if (getContextView() != null) {
            // The dialog below shows this same drawable instance, so the image needs no second
            // load.
            final Drawable drawableImage = new BitmapDrawable(getResources(), bitmap);
            collapseImage.setImageDrawable(drawableImage);

            collapseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A context is checked again at tap time, since the fragment may have been
                    // detached after the image loaded.
                    if(getContext() != null){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        // Each tap inflates a fresh dialog layout with a PhotoView, which supports
                        // pinch zoom.
                        View view = getLayoutInflater().inflate(R.layout.dialog_zoom_image,null);
                        PhotoView imageView = view.findViewById(R.id.imageView);
                        imageView.setImageDrawable(drawableImage);
                        builder.setView(view);
                        builder.create().show();
                    }
                }
            });

            setVisibleScreen(R.id.main_content);
        }
    }

    /**
     * Nothing is done on failure, so the progress bar remains visible.
     */
    @Override
    public void failLoadImage(RecyclerView.ViewHolder viewHolder) {

    }
}
