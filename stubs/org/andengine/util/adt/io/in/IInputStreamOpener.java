// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.util.adt.io.in;

import java.io.IOException;
import java.io.InputStream;

public interface IInputStreamOpener {
	InputStream open() throws IOException;
}
