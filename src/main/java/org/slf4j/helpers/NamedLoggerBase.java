/*
 * Base for named SLF4J loggers: holds the logger name and controls how a serialized logger is
 * restored. Deserializing any subclass instance yields, through readResolve, whatever
 * LoggerFactory.getLogger returns for the stored name, not the deserialized object itself. Sixty
 * logging methods are redeclared abstract, twelve per level from trace to error, so a concrete
 * subclass must implement each one. Nothing here sets name, so subclasses must assign it.
 */
package org.slf4j.helpers;

import java.io.ObjectStreamException;
import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

/**
 * Package-private, so only classes in org.slf4j.helpers can extend it directly.
 */
abstract class NamedLoggerBase implements Logger, Serializable {

    /**
     * Changing this value breaks reading streams written with the current value, since
     * deserialization compares the two.
     */
    private static final long serialVersionUID = 7535258609338176893L;

    /**
     * The only instance field, so it is all that default serialization writes for this class.
     */
    protected String name;

    @Override
    public String getName() {
        return name;
    }

    /**
     * Protected rather than private, so Java serialization also calls it for subclasses; a null
     * name is passed to getLogger unchecked.
     */
    protected Object readResolve() throws ObjectStreamException {
        return LoggerFactory.getLogger(getName());
    }

    @Override
    public abstract void trace(String msg);

    /**
     * The fixed one- and two-argument forms let common calls skip the Object array that the
     * varargs form allocates.
     */
    @Override
    public abstract void trace(String format, Object arg);

    @Override
    public abstract void trace(String format, Object arg1, Object arg2);

    @Override
    public abstract void trace(String msg, Throwable t);

    /**
     * The varargs form takes any count of arguments, including three or more.
     */
    @Override
    public abstract void trace(String format, Object... arguments);

    /**
     * The Marker forms mirror the plain ones one for one, with the marker added as the first
     * argument.
     */
    @Override
    public abstract void trace(Marker marker, String msg);

    @Override
    public abstract void trace(Marker marker, String format, Object arg);

    @Override
    public abstract void trace(Marker marker, String format, Object arg1, Object arg2);

    @Override
    public abstract void trace(Marker marker, String msg, Throwable t);

    @Override
    public abstract void trace(Marker marker, String format, Object... argArray);

    /**
     * Each level pairs its ten message methods with two enabled checks, one of which takes a
     * Marker.
     */
    @Override
    public abstract boolean isTraceEnabled();

    @Override
    public abstract boolean isTraceEnabled(Marker marker);

    /**
     * Debug repeats the trace set exactly, and so do info, warn and error below.
     */
    @Override
    public abstract void debug(String msg);

    @Override
    public abstract void debug(String format, Object arg);

    @Override
    public abstract void debug(String format, Object arg1, Object arg2);

    @Override
    public abstract void debug(String msg, Throwable t);

    @Override
    public abstract void debug(String format, Object... arguments);

    @Override
    public abstract void debug(Marker marker, String msg);

    @Override
    public abstract void debug(Marker marker, String format, Object arg);

    @Override
    public abstract void debug(Marker marker, String format, Object arg1, Object arg2);

    @Override
    public abstract void debug(Marker marker, String msg, Throwable t);

    @Override
    public abstract void debug(Marker marker, String format, Object... argArray);

    @Override
    public abstract boolean isDebugEnabled();

    @Override
    public abstract boolean isDebugEnabled(Marker marker);

    @Override
    public abstract void info(String msg);

    @Override
    public abstract void info(String format, Object arg);

    @Override
    public abstract void info(String format, Object arg1, Object arg2);

    @Override
    public abstract void info(String msg, Throwable t);

    @Override
    public abstract void info(String format, Object... arguments);

    @Override
    public abstract void info(Marker marker, String msg);

    @Override
    public abstract void info(Marker marker, String format, Object arg);

    @Override
    public abstract void info(Marker marker, String format, Object arg1, Object arg2);

    @Override
    public abstract void info(Marker marker, String msg, Throwable t);

    @Override
    public abstract void info(Marker marker, String format, Object... argArray);

    @Override
    public abstract boolean isInfoEnabled();

    @Override
    public abstract boolean isInfoEnabled(Marker marker);

    @Override
    public abstract void warn(String msg);

    @Override
    public abstract void warn(String format, Object arg);

    @Override
    public abstract void warn(String format, Object arg1, Object arg2);

    @Override
    public abstract void warn(String msg, Throwable t);

    @Override
    public abstract void warn(String format, Object... arguments);

    @Override
    public abstract void warn(Marker marker, String msg);

    @Override
    public abstract void warn(Marker marker, String format, Object arg);

    @Override
    public abstract void warn(Marker marker, String format, Object arg1, Object arg2);

    @Override
    public abstract void warn(Marker marker, String msg, Throwable t);

    @Override
    public abstract void warn(Marker marker, String format, Object... argArray);

    @Override
    public abstract boolean isWarnEnabled();

    @Override
    public abstract boolean isWarnEnabled(Marker marker);

    @Override
    public abstract void error(String msg);

    @Override
    public abstract void error(String format, Object arg);

    @Override
    public abstract void error(String format, Object arg1, Object arg2);

    @Override
    public abstract void error(String msg, Throwable t);

    @Override
    public abstract void error(String format, Object... arguments);

    @Override
    public abstract void error(Marker marker, String msg);

    @Override
    public abstract void error(Marker marker, String format, Object arg);

    @Override
    public abstract void error(Marker marker, String format, Object arg1, Object arg2);

    @Override
    public abstract void error(Marker marker, String msg, Throwable t);

    @Override
    public abstract void error(Marker marker, String format, Object... argArray);

    /**
     * Error closes the set; a concrete subclass must implement every method down to here.
     */
    @Override
    public abstract boolean isErrorEnabled();

    @Override
    public abstract boolean isErrorEnabled(Marker marker);

}
