package com.welrelia.lms.learning.main.presenter;

import androidx.annotation.NonNull;

import sdk.welrelia.com.apireturns.pojos.lms.CatalogItemVO;

/**
 * One row of the catalog list, taken from a CatalogItemVO. The id is never null: the presenter
 * only builds items from VOs that carry one.
 */
public class CatalogItem {

    private final Long id;
    private final String name;
    private final String theme;
    private final String imageStorageUUID;
    private final Long enrollmentRequestId;
    private final Long enrollmentId;

    public CatalogItem(@NonNull CatalogItemVO catalogItemVO) {
        this.id = catalogItemVO.getId();
        this.name = catalogItemVO.getName();
        this.theme = catalogItemVO.getTheme();
        this.imageStorageUUID = catalogItemVO.getImageStorageUUID();
        this.enrollmentRequestId = catalogItemVO.getEnrollmentRequestId();
        this.enrollmentId = catalogItemVO.getEnrollmentId();
    }

    @NonNull
    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTheme() {
        return theme;
    }

    public String getImageStorageUUID() {
        return imageStorageUUID;
    }

    public Long getEnrollmentRequestId() {
        return enrollmentRequestId;
    }

    public Long getEnrollmentId() {
        return enrollmentId;
    }

    /**
     * An item the user is already enrolled in offers no enroll or cancel action.
     */
    public boolean isEnrollButtonEnabled() {
        return enrollmentId == null;
    }
}
