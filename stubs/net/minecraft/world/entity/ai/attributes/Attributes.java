// Stand-in for the game: the attributes the mod reads.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;

public final class Attributes {
    public static final Holder<Attribute> ARMOR = holder(new Attribute());
    public static final Holder<Attribute> ARMOR_TOUGHNESS = holder(new Attribute());
    public static final Holder<Attribute> ATTACK_DAMAGE = holder(new Attribute());

    private static Holder<Attribute> holder(Attribute a) {
        return new Holder<>() {
            @Override public Attribute value() { return a; }
            // This is always false here; a registered game holder answers from its tags.
            @Override public boolean is(TagKey<Attribute> tag) { return false; }
        };
    }

    private Attributes() {}
}
