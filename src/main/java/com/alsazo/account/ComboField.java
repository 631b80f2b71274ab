package com.alsazo.account;

/**
 * A form field chosen from a list: the values and labels array resources, and the index selected
 * at first.
 */
public class ComboField extends FormField {

    private int valuesResId;
    private int labelsResId;
    private int defaultIndex;

    public ComboField(String name, int hintResource, int valuesResId, int labelsResId) {
        // -1 as the default index leaves the spinner's own default selection.
        this(name, hintResource, valuesResId, labelsResId, -1);
    }

    /**
     * @param hintResourceId -id of the field's hint.
     * @param valuesResId    -array resource of the values the field gives
     * @param labelsResId    -array resource of the labels shown for them
     */
    public ComboField(String name, int hintResourceId, int valuesResId, int labelsResId,
                      int defaultIndex) {
        super(name, hintResourceId, FieldType.COMBO);
        this.valuesResId = valuesResId;
        this.labelsResId = labelsResId;
        this.defaultIndex = defaultIndex;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public int getValuesResId() {
        return valuesResId;
    }

    public int getLabelsResId() {
        return labelsResId;
    }
}
