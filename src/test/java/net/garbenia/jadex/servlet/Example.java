/*
 * Starts an embedded Tomcat with one servlet at "/" and, for each GET, binds a RequestScope to the
 * thread through ComponentScope.VALUE so the ServletHooks calls in doGet read this request's
 * context and session from it. A "name" parameter, when given, is stored in the session; the reply
 * is the server info plus the stored name. The finally block unbinds the scope so a pooled thread
 * carries nothing into its next request.
 */
package net.garbenia.jadex.servlet;

import jakarta.servlet.ServletContext;
import jakarta.servlet.http.*;

import java.io.IOException;

import net.garbenia.jade.spi.ComponentScope;
import net.garbenia.jadex.servlet.spi.ServletComponentScope;

import org.apache.catalina.startup.Tomcat;
import org.jspecify.annotations.Nullable;

/** Runs the hooks in an embedded Tomcat, binding a scope to each request. */
public class Example extends HttpServlet {

    /** Start Tomcat on the port given as {@code args[0]}. */
    public static void main(final String[] args) throws Exception {
        final Tomcat tomcat = new Tomcat();
        // args[0] must be present and numeric, else this throws before Tomcat starts.
        tomcat.setPort(Integer.parseInt(args[0]));
        // Creates the default connector on the set port; without it nothing listens.
        tomcat.getConnector();
        Tomcat.addServlet(tomcat.addContext("", null), "example", new Example()).addMapping("/");
        tomcat.start();
        // Blocks main until the server is shut down.
        tomcat.getServer().await();
    }

    @Override
    protected void doGet(final HttpServletRequest request, final HttpServletResponse response)
            throws IOException {
        // getSession() creates a session when none exists, so every GET has one.
        ComponentScope.VALUE.set(new RequestScope(getServletContext(), request.getSession()));
        try {
            final String name = request.getParameter("name");
            if (name != null) {
                ServletHooks.useSession().access(session -> session.setAttribute("name", name));
            }
            // With no name stored yet, the null attribute prints as the word null.
            response.getWriter().println(ServletHooks.useServletContext().getServerInfo() + " "
                    + ServletHooks.useSessionAttributeImmediately("name"));
        } finally {
            ComponentScope.VALUE.remove();
        }
    }

    /**
     * The record component named useServletContext doubles as that interface method.
     */
    private record RequestScope(ServletContext useServletContext, HttpSession session)
            implements ComponentScope, ServletComponentScope {

        @Override
        public HttpSession.Accessor useSession() {
            return session.getAccessor();
        }

        @Override
        public @Nullable Object useSessionAttributeImmediately(final String attribute) {
            return session.getAttribute(attribute);
        }

    }

}
