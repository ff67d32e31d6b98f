/*
 * Builds a ContextSession from an Android Context, options and an insertion-ordered set of ids. A
 * SessionUnavailableException thrown by the constructor is rethrown as SessionInitException, with
 * the original exception kept as its cause.
 */
package sessions;

import android.content.Context;

import common.SessionInitException;
import common.SessionUnavailableException;
import sessionimpl.ContextSession;

import java.util.LinkedHashSet;

public final class SessionFactory
{

    public static ContextSession create( Context context, Object options,
                             LinkedHashSet ids )
        throws SessionInitException
    {

        try {
            return new ContextSession( context, options, ids );
        } catch(SessionUnavailableException e) {
            throw new SessionInitException(e);
        }
    }
}
