package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of modifications of a dish: how many of them must (numMin) and may (numMax) be
 * chosen. isDeleted is 1 for a group removed in Poster.
 */
public class GroupModification {

    @Expose
    @SerializedName("dish_modification_group_id")
    private int dishModificationGroupId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("num_min")
    private int numMin;

    @Expose
    @SerializedName("num_max")
    private int numMax;

    @Expose
    @SerializedName("is_deleted")
    private int isDeleted;

    @Expose
    @SerializedName("modifications")
    private List<Modification> modifications;

    public int getDishModificationGroupId() {
        return dishModificationGroupId;
    }

    public String getName() {
        return name;
    }

    public int getNumMin() {
        return numMin;
    }

    public int getNumMax() {
        return numMax;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public List<Modification> getModifications() {
        return modifications;
    }
}
