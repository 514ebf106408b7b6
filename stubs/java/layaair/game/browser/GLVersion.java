// Stand-in for the Laya (Conch) runtime: the GL version a canvas asks for.
package layaair.game.browser;

public enum GLVersion {
    OpenGLES20, OpenGLES30
}
