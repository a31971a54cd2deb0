// Stand-in for Minecraft's ItemStack: an item and a count; stacks here carry no components.
package net.minecraft.world.item;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    private static final Item AIR = BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft:air"));
    public static final ItemStack EMPTY = new ItemStack(AIR, 0);

    private final Item item;
    /**
     * Final here, so a stack's count never changes, unlike the game's ItemStack, whose count can
     * grow and shrink.
     */
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int newCount) {
        return isEmpty() ? EMPTY : new ItemStack(item, newCount);
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.getTagValues(tag).contains(getItem());
    }

    public Holder<Item> getItemHolder() {
        return () -> Optional.of(new ResourceKey<>(BuiltInRegistries.ITEM.getKey(getItem())));
    }

    /**
     * Compares only the items, since stacks carry no components here.
     */
    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem();
    }
}
