/*
 * Holds the params block of a promotion as Gson reads it from JSON. Each field is filled from the
 * key named in its SerializedName, and the getters and setters only read and write those fields,
 * with no checks or conversion. Conditions and periods become Condition and Period objects, while
 * client groups, bonus products and discount prices stay untyped. Any key missing from the JSON
 * leaves its field null, including every Integer and list field, so callers must null-check before
 * unboxing or iterating.
 */
package com.galmevio.shifu.domain.model.poster.pojo.ResponcePromotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Params {

    /**
     * Expose only takes effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; it defaults to both serialize and deserialize, so
     * every field here is read and written either way.
     */
    @Expose
    @SerializedName("conditions")
    private List<Condition> conditions = null;

    @Expose
    @SerializedName("conditions_rule")
    private String conditionsRule;

    @Expose
    @SerializedName("conditions_exactly")
    private Integer conditionsExactly;

    @Expose
    @SerializedName("accumulation_type")
    private String accumulationType;

    @Expose
    @SerializedName("accumulation_checks_count")
    private Integer accumulationChecksCount;

    @Expose
    @SerializedName("week_days")
    private List<String> weekDays = null;

    @Expose
    @SerializedName("periods")
    private List<Period> periods = null;

    @Expose
    @SerializedName("clients_type")
    private String clientsType;

    /**
     * Elements have no declared type, so Gson builds generic values: JSON objects become maps and
     * numbers become Double, so a 5 in the response reads back as 5.0.
     */
    @Expose
    @SerializedName("clients_groups")
    private List<Object> clientsGroups = null;

    @Expose
    @SerializedName("result_type")
    private String resultType;

    @Expose
    @SerializedName("bonus_products")
    private List<Object> bonusProducts = null;

    @Expose
    @SerializedName("bonus_products_pcs")
    private Integer bonusProductsPcs;

    @Expose
    @SerializedName("bonus_products_g")
    private Integer bonusProductsG;

    @Expose
    @SerializedName("bonus_products_condition_type")
    private Integer bonusProductsConditionType;

    @Expose
    @SerializedName("bonus_products_condition_value")
    private Integer bonusProductsConditionValue;

    @Expose
    @SerializedName("bonus_products_accumulation")
    private Integer bonusProductsAccumulation;

    @Expose
    @SerializedName("discount_value")
    private String discountValue;

    @Expose
    @SerializedName("discount_prices")
    private List<Object> discountPrices = null;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<Condition> getConditions() {
        return conditions;
    }

    /**
     * Keeps the caller's list by reference; later edits to that list also show up here.
     */
    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    public String getConditionsRule() {
        return conditionsRule;
    }

    public void setConditionsRule(String conditionsRule) {
        this.conditionsRule = conditionsRule;
    }

    /**
     * Null when the response had no conditions_exactly key.
     */
    public Integer getConditionsExactly() {
        return conditionsExactly;
    }

    public void setConditionsExactly(Integer conditionsExactly) {
        this.conditionsExactly = conditionsExactly;
    }

    public String getAccumulationType() {
        return accumulationType;
    }

    public void setAccumulationType(String accumulationType) {
        this.accumulationType = accumulationType;
    }

    public Integer getAccumulationChecksCount() {
        return accumulationChecksCount;
    }

    public void setAccumulationChecksCount(Integer accumulationChecksCount) {
        this.accumulationChecksCount = accumulationChecksCount;
    }

    /**
     * Days stay as the raw strings from the JSON and are never parsed into a day type here.
     */
    public List<String> getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(List<String> weekDays) {
        this.weekDays = weekDays;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }

    public String getClientsType() {
        return clientsType;
    }

    public void setClientsType(String clientsType) {
        this.clientsType = clientsType;
    }

    public List<Object> getClientsGroups() {
        return clientsGroups;
    }

    public void setClientsGroups(List<Object> clientsGroups) {
        this.clientsGroups = clientsGroups;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    /**
     * Same untyped elements as clientsGroups; casting them to a model class fails unless the
     * caller converts them first.
     */
    public List<Object> getBonusProducts() {
        return bonusProducts;
    }

    public void setBonusProducts(List<Object> bonusProducts) {
        this.bonusProducts = bonusProducts;
    }

    public Integer getBonusProductsPcs() {
        return bonusProductsPcs;
    }

    public void setBonusProductsPcs(Integer bonusProductsPcs) {
        this.bonusProductsPcs = bonusProductsPcs;
    }

    public Integer getBonusProductsG() {
        return bonusProductsG;
    }

    public void setBonusProductsG(Integer bonusProductsG) {
        this.bonusProductsG = bonusProductsG;
    }

    public Integer getBonusProductsConditionType() {
        return bonusProductsConditionType;
    }

    public void setBonusProductsConditionType(Integer bonusProductsConditionType) {
        this.bonusProductsConditionType = bonusProductsConditionType;
    }

    public Integer getBonusProductsConditionValue() {
        return bonusProductsConditionValue;
    }

    public void setBonusProductsConditionValue(Integer bonusProductsConditionValue) {
        this.bonusProductsConditionValue = bonusProductsConditionValue;
    }

    public Integer getBonusProductsAccumulation() {
        return bonusProductsAccumulation;
    }

    public void setBonusProductsAccumulation(Integer bonusProductsAccumulation) {
        this.bonusProductsAccumulation = bonusProductsAccumulation;
    }

    /**
     * Raw text as received, or null if the key was absent.
     */
    public String getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public List<Object> getDiscountPrices() {
        return discountPrices;
    }

    /**
     * Stored by reference like the other list setters, with no null or empty check.
     */
    public void setDiscountPrices(List<Object> discountPrices) {
        this.discountPrices = discountPrices;
    }

}
