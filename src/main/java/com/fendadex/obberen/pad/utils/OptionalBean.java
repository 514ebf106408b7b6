/*
 * A null-safe wrapper for chaining getters without explicit null checks. ofNullable wraps a value
 * and getBean maps it to a new wrapper; ifNotNull, ifNull and ifNullGet then act on the value or
 * replace it. One shared EMPTY instance stands for "no value", and a mapper that returns null
 * turns the chain into EMPTY, so later consumers are skipped. For example,
 * ofNullable(a).getBean(A::getB).ifNotNull(c) runs c only when a and a.getB() are both non-null.
 */
package com.fendadex.obberen.pad.utils;

import androidx.arch.core.util.Function;
import androidx.core.util.Consumer;
import androidx.core.util.Supplier;

import java.util.Objects;

public class OptionalBean<T> {

    private static final OptionalBean<?> EMPTY = new OptionalBean<>();

    /**
     * 返回一个为null的Optional
     */
    public static <T> OptionalBean<T> empty() {
        // The cast holds for any T because EMPTY's value is always null.
        @SuppressWarnings("unchecked")
        OptionalBean<T> t = (OptionalBean<T>) EMPTY;
        return t;
    }

    /**
     * 将value转化成OptionalBean对象
     *
     * @param value value值不能为null
     */
    public static <T> OptionalBean<T> of(T value) {
        return new OptionalBean<>(value);
    }

    public static <I1, I2, I3> void ofAccept(OptionalBean<I1> optional1, OptionalBean<I2> optional2, OptionalBean<I3> optional3, Consumer3<I1, I2, I3> action) {

        // The action runs only when all three wrappers hold values; otherwise the call does
        // nothing.
        if (optional1.value != null && optional2.value != null && optional3.value != null) {
            action.accept(optional1.value, optional2.value, optional3.value);
        }
    }

    /**
     * 如果value为null,则返回一个为null的Optional对象,
     * 不为null,将其转换成Optional对象
     *
     * @param value value值可以为null
     */
    public static <T> OptionalBean<T> ofNullable(T value) {
        return value == null ? empty() : of(value);
    }

    private final T value;

    private OptionalBean() {
        this.value = null;
    }

    private OptionalBean(T value) {
        // of throws NullPointerException on null; values that may be null must go through
        // ofNullable.
        Objects.requireNonNull(value);
        this.value = value;
    }

    /**
     * Returns null for an empty wrapper instead of throwing.
     */
    public T get() {
        return value;
    }

    public <R> OptionalBean<R> getBean(Function<? super T, ? extends R> mapper) {

        // The mapper is never called on an empty wrapper. A null result from the mapper also
        // yields EMPTY.
        return value == null ? empty() : OptionalBean.ofNullable(mapper.apply(value));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    public OptionalBean<T> ifNotNull(Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
        return this;
    }

    public OptionalBean<T> ifNull(Runnable runnable) {

        if (value == null) {
            runnable.run();
            // The runnable runs only when empty. EMPTY is returned, which is equivalent to this
            // for an empty wrapper, so later chained calls behave the same.
            return empty();
        }
        return this;
    }

    /**
     * 为空的时候，通过supplier产生一个值
     */
    public T ifNullGet(Supplier<? extends T> supplier) {
        // The supplier is called only when the wrapper is empty.
        return value == null ? supplier.get() : value;
    }

    public interface Consumer3<I1, I2, I3> {
        void accept(I1 i1, I2 i2, I3 i3);
    }

}
