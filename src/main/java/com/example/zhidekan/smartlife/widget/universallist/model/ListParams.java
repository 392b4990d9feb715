/*
 * Holds the settings for one list load: title, subtitle, sort field and order, selectable choices,
 * labels, request filter callbacks, extra values, the empty-state type and four behaviour flags.
 * It is a plain holder with setters and getters; hasContent() is the one method that derives a
 * value from them.
 */
package com.example.zhidekan.smartlife.widget.universallist.model;

import com.example.zhidekan.smartlife.camera.view.EmptyLayout;
import com.example.zhidekan.smartlife.file.DataFetchTask;
import com.example.zhidekan.smartlife.file.StringUtils;

import java.util.Map;

public class ListParams {
    /**
     * Stored as passed; the varargs setter stores an empty array, not null, when it is called with
     * no arguments.
     */
    private DataFetchTask.RequestCallback[] filters;
    private String[] labels;
    private CharSequence[] choices;
    private String title;
    private String subtitle;
    private String sortField;
    private String sortOrder;
    /**
     * Keeps the caller's map itself, so later changes to that map show through getExtras().
     */
    private Map<String,Object> extras;
    private EmptyLayout.EmptyType emptyConfig;
    /**
     * Defaults: no automatic load, not scrollable, not fixed, pull enabled.
     */
    private boolean autoLoad = false;
    private boolean scrollable = false;
    private boolean fixed = false;
    private boolean pullEnabled = true;

    public void setExtras(Map<String, Object> objects){
        extras = objects;
    }

    public void setSortOrder(String sort_order) {
        this.sortOrder = sort_order;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSortField() {
        return sortField;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public boolean hasContent() {
        // True only when StringUtils.isEmpty returns false both for title, subtitle and sort field
        // together and for the choices array.
        return !StringUtils.isEmpty(title, subtitle, sortField)
                && !StringUtils.isEmpty(choices);
    }

    public boolean isPullEnabled() {
        return pullEnabled;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setSortField(String sort_field) {
        this.sortField = sort_field;
    }

    public EmptyLayout.EmptyType getEmptyConfig() {
        return emptyConfig;
    }

    public CharSequence[] getChoices() {
        return choices;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setPullEnabled(boolean enabled) {
        this.pullEnabled = enabled;
    }

    public DataFetchTask.RequestCallback[] getFilters() {
        return filters;
    }

    public String[] getLabels() {
        return labels;
    }

    public void setLabels(String[] labels){
        this.labels = labels;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setFilters(DataFetchTask.RequestCallback... filters) {
        this.filters = filters;
    }

    public void setEmptyConfig(EmptyLayout.EmptyType emptyType){
        this.emptyConfig = emptyType;
    }

    /**
     * Same as setFilters: the array is kept by reference, and a call with no arguments stores an
     * empty array.
     */
    public void setChoices(CharSequence... choices) {
        this.choices = choices;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
