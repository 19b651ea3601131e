// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.vbo;

/** Handed through to entities; there are no buffers. */
public class VertexBufferObjectManager {
}
