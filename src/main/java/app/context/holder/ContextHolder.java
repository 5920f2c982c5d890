/*
 * Empty package-private final class; ContextProvider casts a provided value to it in one branch.
 */
package app.context.holder;

final class ContextHolder {
}
