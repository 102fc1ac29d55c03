/*
 * Turns a list of item contents into fragments and keeps track of the current index in that list.
 * The first fragment is found by matching the requested content id, which also sets the index.
 * After that, each step moves the index by a relative amount. Every fragment is given the item as
 * JSON, the enrollment id and the history flag as arguments.
 */
package com.welrelia.lms.learning.content.view;

import android.os.Bundle;

import com.welrelia.lms.learning.content.view.fragment.AudioContentFragment;
import com.welrelia.lms.learning.content.view.fragment.ContentBaseFragment;
import com.welrelia.lms.learning.content.view.fragment.FileContentFragment;
import com.welrelia.lms.learning.content.view.fragment.ImageContentFragment;
import com.welrelia.lms.learning.content.view.fragment.ScormContentFragment;
import com.welrelia.lms.learning.content.view.fragment.UrlContentFragment;
import com.welrelia.lms.learning.content.view.fragment.VideoContentFragment;
import com.google.gson.Gson;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;

public class ContentFactory {

    /**
     * Index into contents of the fragment last built; ContentActivity adds one to show it as a
     * page number.
     */
    private int position = 0;
    private final List<ItemContentVO> contents;
    private final Long enrollmentId;
    private final Long itemContentVoId;

    /**
     * Stays -1 until getLastPosition finds a non-null list.
     */
    private int lastPosition = -1;

    /**
     * The second argument is the id of the content to start on and the third is the enrollment id
     * passed to every fragment.
     */
    public ContentFactory(List<ItemContentVO> contents, Long itemContentVO, Long nivelEnrollment) {
        this.contents = contents;
        this.itemContentVoId = itemContentVO;
        this.enrollmentId = nivelEnrollment;
    }

    public ContentBaseFragment getCurrentFragment(boolean fromHistoric) {
        return getFragment(getCurrentItemContent(), fromHistoric);
    }

    public ContentBaseFragment getIncrementedPositionFragment(int value, boolean fromHistoric) {
        // Changes the position before reading the list, so the fragment returned is for the new
        // index.
        position += value;

        return getFragment(contents.get(position), fromHistoric);
    }

    /**
     * Linear search by id that also moves position to the match; when nothing matches, it returns
     * null and leaves position unchanged.
     */
    private ItemContentVO getCurrentItemContent() {
        for (int i = 0; i < contents.size(); i++) {
            ItemContentVO item = contents.get(i);
            if (item.getId().equals(itemContentVoId)) {
                position = i;
                return item;
            }
        }
        return null;
    }

    /**
     * Chooses the fragment class from the item's type string. Matching is exact and
     * case-sensitive, so "MP4" falls to the default.
     */
    private ContentBaseFragment getFragment(ItemContentVO itemContentVO, boolean fromHistoric) {
        ContentBaseFragment fragment = null;
        if (itemContentVO != null) {
            switch (itemContentVO.getType()) {
                case "mp4":
                    fragment = new VideoContentFragment();
                    break;
                case "mp3":
                    fragment = new AudioContentFragment();
                    break;
                case "jpg":
                case "jpeg":
                case "gif":
                case "png":
                case "bmp":
                    fragment = new ImageContentFragment();
                    break;
                case "url":
                    fragment = new UrlContentFragment();
                    break;
                case "SCORM":
                case "SCORM_1_2":
                    fragment = new ScormContentFragment();
                    break;
                // Any type not listed, including null-free unknown strings, gets the generic file
                // fragment.
                default:
                    fragment = new FileContentFragment();
                    break;
            }
        }

        // The arguments are built even for a null item, but they are attached only when a fragment
        // exists.
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        String itemString = gson.toJson(itemContentVO);

        bundle.putString("itemContent", itemString);
        bundle.putLong("enrollmentId", enrollmentId);
        bundle.putBoolean("fromHistoricParam", fromHistoric);

        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the count of contents, not the last index: a list of 3 gives 3, which matches the
     * 1-based page number of the last page.
     */
    public int getLastPosition() {
        if (contents != null) {
            lastPosition = contents.size();
        }

        return lastPosition;
    }
}
