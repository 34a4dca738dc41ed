package com.velrimex.smartdoor.kehu.xwutils.base64;

import java.io.IOException;

/**
 * Exception thrown when the structure of the encoded data is not valid.
 * 
 */
public class CEFormatException extends IOException
{

    /**
     * Construct an exception with the specified message
     * 
     * @param message
     *            The error message
     */
    public CEFormatException(String message)
    {
        // Extends IOException, so callers that catch IOException also catch this.
        super(message);
    }

}
