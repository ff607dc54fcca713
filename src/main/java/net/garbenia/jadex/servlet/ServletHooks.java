package net.garbenia.jadex.servlet;

import jakarta.servlet.ServletContext;
import jakarta.servlet.http.HttpSession;

import net.garbenia.jade.spi.ComponentScope;
import net.garbenia.jadex.servlet.spi.ServletComponentScope;

import org.jspecify.annotations.Nullable;

/**
 * Static accessors that delegate to the current component scope. Each call reads the scope afresh,
 * so the result follows whichever scope is current at the moment of the call.
 */
public final class ServletHooks {

    /**
     * Obtain the {@link ServletContext}.
     *
     * @return the current servlet context
     * @throws IllegalStateException if not in a servlet scope
     */
    public static ServletContext useServletContext() {
        final @Nullable ComponentScope scope = ComponentScope.VALUE.get();
        // A null scope, or one that does not implement ServletComponentScope, fails this test and
        // falls through to the exception.
        if (scope instanceof final ServletComponentScope servletScope) {
            return servletScope.useServletContext();
        }
        throw new IllegalStateException();
    }

    /**
     * Obtain the {@link HttpSession.Accessor} of the current servlet scope.
     *
     * @return the session accessor
     * @throws IllegalStateException if not in a servlet scope
     */
    public static HttpSession.Accessor useSession() {
        final @Nullable ComponentScope scope = ComponentScope.VALUE.get();
        if (scope instanceof final ServletComponentScope servletScope) {
            return servletScope.useSession();
        }
        throw new IllegalStateException();
    }

    /**
     * Get an attribute from the {@link HttpSession}.
     *
     * @param attribute the attribute to obtain
     * @return the attribute value, possibly {@code null}
     * @throws IllegalStateException if not in a servlet scope
     */
    public static @Nullable Object useSessionAttributeImmediately(final String attribute) {
        final @Nullable ComponentScope scope = ComponentScope.VALUE.get();
        if (scope instanceof final ServletComponentScope servletScope) {
            // A null result is passed on unchanged, so callers must handle it.
            return servletScope.useSessionAttributeImmediately(attribute);
        }
        throw new IllegalStateException();
    }

    /**
     * Throwing here blocks instantiation, even through reflection.
     */
    private ServletHooks() {
        throw new UnsupportedOperationException();
    }

}
