package unnamed;

/**
 * Base of every sprite of a sprite set ({@link Sprite2} and its copies).
 */
public abstract class SpriteBase {
}
