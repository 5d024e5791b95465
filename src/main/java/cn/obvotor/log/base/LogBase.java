/*
 * Declares an empty abstract class with no fields or methods.
 */
package cn.obvotor.log.base;

public abstract class LogBase {
}
