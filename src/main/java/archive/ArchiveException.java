/*
 * Checked IOException for archive failures, built from a message, a cause, or both.
 */
package archive;

import java.io.IOException;

public final class ArchiveException
  extends IOException
{
    public ArchiveException( String message )
    {
        super( message );
        ArchiveErrorCode errorCode = ArchiveErrorCode.WRONG_PASSWORD;
    }

    public ArchiveException( String message, Throwable cause )
    {
        super( message, cause );
    }

    /**
     * IOException(Throwable) takes its message from the cause's toString, or leaves it null when
     * the cause is null.
     */
    public ArchiveException( Exception e )
    {
        super( e );
        ArchiveErrorCode errorCode = ArchiveErrorCode.WRONG_PASSWORD;
    }

    public ArchiveException( String message, int code )
    {
        super( message );
        ArchiveErrorCode errorCode = ArchiveErrorCode.WRONG_PASSWORD;
    }
}
