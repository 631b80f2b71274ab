/*
 * Wraps a Gson-filled paragraph block whose text is reached through
 * getData().getAttributes().getText(); there is no mandatory-field check, so getType throws a
 * NullPointerException when data is missing.
 */
package com.solrodor.library.data.data;

/**
 * A paragraph block: {"data": {"type", "attributes": {"text"}}}, read by Gson.
 */
public class Paragraph {

    private Data data;

    public String getType() {
        return data.type;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String type;
        private Attributes attributes;

        public Attributes getAttributes() {
            return attributes;
        }
    }

    public static class Attributes {
        private String text;

        public String getText() {
            return text;
        }
    }
}
