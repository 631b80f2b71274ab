/*
 * Wraps either a value or an AccountError, and an internal status decides success: 0 for success,
 * and -1 for both failure and successWithError. A successWithError result therefore reports
 * isSuccess as false yet still carries its value, which the social presenters read when the error
 * code is -1.
 */
package com.alsazo.account;

public class Result<T> {
    private T value;
    private AccountError error;
    private int status;

    private Result(T value) {
        this.value = value;
        this.status = 0;
    }

    private Result(AccountError error) {
        this.error = error;
        this.status = -1;
    }

    private Result(T value, AccountError error) {
        this.value = value;
        this.error = error;
        this.status = -1;
    }

    public T getValue() {
        return value;
    }

    public boolean isSuccess() {
        return status >= 0;
    }

    public AccountError getError() {
        return error;
    }

    public static <T> Result<T> success(T value) {
        return new Result<>(value);
    }

    public static <T> Result<T> successWithError(T value, AccountError error) {
        return new Result<>(value, error);
    }

    public static <T> Result<T> failure(AccountError error) {
        return new Result<>(error);
    }
}
