package com.alsazo.account;

/**
 * A form field split into up to three length-limited widgets.
 */
public class ComboField extends FormField {

    private int firstLength;
    private int secondLength;
    private int thirdLength;

    public ComboField(String name, int hintResource, int firstLength, int secondLength) {
        // -1 as the third length marks a two-widget combo.
        this(name, hintResource, firstLength, secondLength, -1);
    }

    /**
     * @param hintResourceId -id of first widget hint.
     * @param firstLength    -max length for first widget
     * @param secondLength   -max length for second widget
     */
    public ComboField(String name, int hintResourceId, int firstLength, int secondLength,
                      int thirdLength) {
        super(name, hintResourceId, FieldType.COMBO);
        this.firstLength = firstLength;
        this.secondLength = secondLength;
        this.thirdLength = thirdLength;
    }

    public int getThirdLength() {
        return thirdLength;
    }

    public int getFirstLength() {
        return firstLength;
    }

    public int getSecondLength() {
        return secondLength;
    }
}
