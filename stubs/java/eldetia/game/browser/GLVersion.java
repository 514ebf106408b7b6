// Stand-in for the Laya (Conch) runtime (eldetia.game): the GL version a canvas asks for.
package eldetia.game.browser;

public enum GLVersion {
    OpenGLES20, OpenGLES30
}
