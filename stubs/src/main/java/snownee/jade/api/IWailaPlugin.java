// Stand-in for Jade (written for this project from the mod's calls; not that mod's code).
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {
    }
}
