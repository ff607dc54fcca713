/*
 * Declares the servlet calls that ServletHooks forwards to when the current component scope
 * implements this interface.
 */
package net.garbenia.jadex.servlet.spi;

import jakarta.servlet.ServletContext;
import jakarta.servlet.http.HttpSession;

import org.jspecify.annotations.Nullable;

public interface ServletComponentScope {

    ServletContext useServletContext();

    HttpSession.Accessor useSession();

    @Nullable Object useSessionAttributeImmediately(String attribute);

}
