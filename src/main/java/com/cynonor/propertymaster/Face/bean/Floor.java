package com.cynonor.propertymaster.Face.bean;

/**
 * A house (a floor/room of a building) from Floor/Gets, with its building; Building/Gets gives
 * the buildings alone.
 */
public class Floor {

    /**
     * There are no setters. Values arrive only by parsing the response into fields by name, so the
     * capitalised names must match its keys.
     */
    private String Id;
    private String Name;
    private String BuildingId;
    private BuildingBean Building;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getBuildingId() {
        return BuildingId;
    }

    public BuildingBean getBuilding() {
        return Building;
    }

    public static class BuildingBean {

        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }
}
