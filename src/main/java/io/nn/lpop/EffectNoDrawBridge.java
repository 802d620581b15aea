package io.nn.lpop;

/**
 * A card's focus-effect drawer; cards keep one that draws nothing of its own.
 */
public class EffectNoDrawBridge {
}
