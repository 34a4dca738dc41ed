package com.velrimex.smartdoor.kehu.xwutils.base64;

import java.io.IOException;

/**
 * Exception thrown when the end of the underlying input stream is reached.
 * 
 */
public class CEStreamExhausted extends IOException
{

}
