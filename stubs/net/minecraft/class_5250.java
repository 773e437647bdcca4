package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/** Stand-in for Minecraft's MutableText (not served here): a string, its style and the parts appended to it. */
public class class_5250 implements class_2561 {
    private final String literal;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.EMPTY;

    class_5250(String literal) { this.literal = literal; }

    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }
    /**
     * Applies only the formatting's color, while Minecraft also applies bold, italic and other
     * modifiers.
     */
    public class_5250 method_27692(class_124 formatting) { style = style.method_36139(formatting.color); return this; }
    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) { style = styleUpdater.apply(style); return this; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(literal);
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }
}
