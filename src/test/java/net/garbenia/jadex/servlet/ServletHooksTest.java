/*
 * Checks that ServletHooks delegates to whatever scope is current on the thread at each call, and
 * throws IllegalStateException without a servlet scope. The field initializer enters a fresh mock
 * scope for each test instance, so every test starts inside one.
 */
package net.garbenia.jadex.servlet;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import net.garbenia.jade.spi.ComponentScope;
import net.garbenia.jadex.servlet.spi.ServletComponentScope;

import org.junit.Test;

public class ServletHooksTest {

    /**
     * Combines both interfaces so a single mock can serve as the servlet scope.
     */
    interface Scope extends ComponentScope, ServletComponentScope {
    }

    private final Scope scope = enter();

    private static Scope enter() {
        // Deep stubs return the same non-null mock on repeated calls, which lets assertSame
        // compare results.
        final Scope scope = mock(Scope.class, RETURNS_DEEP_STUBS);
        ComponentScope.VALUE.set(scope);
        return scope;
    }

    @Test
    public void givesTheServletContext() {
        assertSame(scope.useServletContext(), ServletHooks.useServletContext());
    }

    @Test
    public void givesTheSessionOfTheScopeCurrentAtEachCall() {
        when(scope.useSessionAttributeImmediately("name")).thenReturn("ada");
        assertSame(scope.useSession(), ServletHooks.useSession());
        assertEquals("ada", ServletHooks.useSessionAttributeImmediately("name"));
        // Entering a new scope must change the result, so the hook can't cache the session.
        assertSame(enter().useSession(), ServletHooks.useSession());
    }

    @Test
    public void failsOutsideAServletScope() {
        ComponentScope.VALUE.remove();
        assertThrows(IllegalStateException.class, ServletHooks::useServletContext);
        // A scope that isn't a ServletComponentScope fails the same way as having none.
        ComponentScope.VALUE.set(mock(ComponentScope.class));
        assertThrows(IllegalStateException.class, ServletHooks::useSession);
        assertThrows(IllegalStateException.class, () -> ServletHooks.useSessionAttributeImmediately("x"));
    }

}
