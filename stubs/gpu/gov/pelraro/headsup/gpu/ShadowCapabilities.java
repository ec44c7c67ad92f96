// Stand-in for the GPU: there is none here, and the real Capabilities asks EGL for the OpenGL ES
// version, which Robolectric cannot answer. This Robolectric shadow answers 2, so Rajawali's
// surface view can be built in tests; no frame is ever drawn.
package gov.pelraro.headsup.gpu;

import org.rajawali3d.util.Capabilities;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of Rajawali's Capabilities that reports OpenGL ES 2 without asking EGL.
 */
@Implements(Capabilities.class)
public class ShadowCapabilities {

	@Implementation
	protected static int getGLESMajorVersion() {
		// Every call gives 2, so any ES 3 branch is never taken in tests.
		return 2;
	}
}
