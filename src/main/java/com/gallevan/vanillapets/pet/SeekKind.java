package com.gallevan.vanillapets.pet;

/** The kinds of spot a pet can look for around the world. */
public enum SeekKind {
    FOOD_BOWL(PetActivity.EATING),
    WATER_BOWL(PetActivity.DRINKING),
    FOOD_TROUGH(PetActivity.EATING),
    WATER_TROUGH(PetActivity.DRINKING),
    WATER_SOURCE(PetActivity.DRINKING),
    GRASS(PetActivity.GRAZING),
    LITTER_BOX(PetActivity.USING_LITTER),
    PEE_PAD(PetActivity.USING_LITTER),
    /**
     * Several kinds share one activity, so the activity alone does not tell which spot was sought.
     */
    OUTDOORS(PetActivity.USING_LITTER);

    private final PetActivity activity;

    SeekKind(PetActivity activity) {
        this.activity = activity;
    }

    public PetActivity activity() {
        return activity;
    }
}
