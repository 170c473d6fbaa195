// Stand-in for JEI (written for this project from the mod's calls; not that mod's code).
package mezz.jei.library;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** JEI's part: it runs each plugin's recipe registration and keeps the information pages. */
public final class JeiInfoPages implements IRecipeRegistration {
    public static final JeiInfoPages INSTANCE = new JeiInfoPages();
    public final List<Page> pages = new ArrayList<>();

    /** One page: the stacks it is shown for, and its text. */
    public record Page(List<ItemStack> stacks, List<Component> text) {
    }

    public void load(IModPlugin plugin) {
        plugin.registerRecipes(this);
    }

    @Override
    public void addItemStackInfo(List<ItemStack> stacks, Component... description) {
        pages.add(new Page(List.copyOf(stacks), List.of(description)));
    }
}
