// Stand-in for JEI (written for this project from the mod's calls; not that mod's code).
package mezz.jei.api.registration;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public interface IRecipeRegistration {
    /** An information page shown for the stacks. */
    void addItemStackInfo(List<ItemStack> stacks, Component... description);
}
