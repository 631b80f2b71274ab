/*
 * Holds an account failure as a numeric code plus two parallel lists, field names and messages,
 * filled step by step through the nested builder. Readers elsewhere pair the i-th field name with
 * the i-th message, so a builder should add them in matching order. hasFieldErrors reports whether
 * any field name was added, which callers use to tell field errors from general ones.
 */
package com.alsazo.account;

import java.util.ArrayList;
import java.util.List;

public class AccountError {

    private final int code;
    private final List<String> fieldNames;
    private final List<String> messages;

    private AccountError(int code, List<String> fieldNames, List<String> messages) {
        this.code = code;
        this.fieldNames = fieldNames;
        this.messages = messages;
    }

    public int getCode() {
        return code;
    }

    public List<String> getFieldNames() {
        return fieldNames;
    }

    public List<String> getMessages() {
        return messages;
    }

    public boolean hasFieldErrors() {
        return !fieldNames.isEmpty();
    }

    public static class AccountErrorBuilder {

        private final int code;
        private List<String> fieldNames = new ArrayList<>();
        private List<String> messages = new ArrayList<>();

        public AccountErrorBuilder(int code) {
            this.code = code;
        }

        public AccountErrorBuilder addFieldName(String fieldName) {
            this.fieldNames.add(fieldName);
            return this;
        }

        public AccountErrorBuilder addFieldNames(List<String> fieldNames) {
            this.fieldNames.addAll(fieldNames);
            return this;
        }

        public AccountErrorBuilder addMessage(String message) {
            this.messages.add(message);
            return this;
        }

        public AccountErrorBuilder addMessages(List<String> messages) {
            this.messages.addAll(messages);
            return this;
        }

        /**
         * The builder's own lists are handed to the new error, so adding to this builder after
         * build() also changes the error already built.
         */
        public AccountError build() {
            return new AccountError(this.code, this.fieldNames, this.messages);
        }
    }
}
