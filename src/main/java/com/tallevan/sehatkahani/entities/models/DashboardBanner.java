/*
 * Value object for a banner, holding an id, title, type, image reference and an int array of
 * specialities. Equality and hashing compare the array by content rather than by reference.
 * getFilename builds a name from the id using a format string taken from app resources.
 */
package com.tallevan.sehatkahani.entities.models;

import android.content.Context;

import com.sehatkahani.app.R;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public class DashboardBanner {

    private int id;

    private String title;

    private String type;

    private String bannerImage;
    private int[] specialities;

    public DashboardBanner(int id, String title, String type, String bannerImage, int[] specialities) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.bannerImage = bannerImage;
        this.specialities = specialities;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DashboardBanner that = (DashboardBanner) o;
        // Arrays.equals compares the specialities element by element, so {1,2} equals a separate
        // {1,2} array. Plain equals on arrays would compare identity only.
        return getId() == that.getId() && Objects.equals(getTitle(), that.getTitle()) && Objects.equals(getType(), that.getType()) && Objects.equals(getBannerImage(), that.getBannerImage()) && Arrays.equals(getSpecialities(), that.getSpecialities());
    }

    /**
     * Fills the banner_name_format resource with the id. Formatting follows the device's default
     * locale, which can change how the digits are rendered.
     */
    public String getFilename(Context ctx) {
        return String.format(Locale.getDefault(), ctx.getString(R.string.banner_name_format), getId());
    }

    @Override
    public int hashCode() {
        // Objects.hash would hash the array by identity, so the array's content hash is folded in
        // separately: result = 31 * base + Arrays.hashCode(specialities), matching equals.
        int result = Objects.hash(getId(), getTitle(), getType(), getBannerImage());
        result = 31 * result + Arrays.hashCode(getSpecialities());
        return result;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements also changes this
     * banner's equality and hash.
     */
    public int[] getSpecialities() {
        return specialities;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSpecialities(int[] specialities) {
        this.specialities = specialities;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
