/*
 * Serializable search result in three levels: a page of AllDTO groups, each with a game type and a
 * list of DataDTO game entries, which carry names, specs, icons, resolution groups and rule
 * ranges. Every class implements Serializable, and Java serialization of the tree needs each
 * reachable object to be serializable, including the Resolution elements inside ListDTO. Paging
 * numbers sit beside the public data list, which has no accessors, and the nested types only hold
 * what setters or direct field writes put in them.
 */
package com.privilin.cloudpc.android.network.entity;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable {
    /**
     * Public with no getter or setter, so code reads and replaces it directly; null until
     * assigned.
     */
    public List<AllDTO> data;
    /**
     * The paging ints default to 0 when never set, which reads as page 0 and size 0 rather than as
     * unknown.
     */
    private int pageNumber;
    private int pageSize;
    private int total;

    /**
     * A group of game entries under one gameType string.
     */
    public static class AllDTO implements Serializable {
        /**
         * One list under two names: getData/setData and
         * getGameRecommendInfos/setGameRecommendInfos all use this field, so writing through
         * either pair replaces what both getters return.
         */
        private List<DataDTO> gameRecommendInfos;
        /**
         * Package-private, so same-package code can reach it without the accessor.
         */
        String gameType;

        /**
         * One game entry; identifiers come as both int gameId and String id, counts are ints
         * defaulting to 0, and joGame is a nullable Boolean.
         */
        public static class DataDTO implements Serializable {
            private String bizType;
            private int coinNum;
            private String cpu;
            private String description;
            /**
             * Kept apart from the String id field; no code here links the two.
             */
            private int gameId;
            private String gameName;
            private String gameType;
            /**
             * Null until set, which is distinct from an empty list.
             */
            private List<String> groupNames;
            private String icon;
            /**
             * Public unlike its siblings, so direct access and the accessors reach the same field.
             */
            public IconNameUrlMapDTO iconNameUrlMap;
            private String id;
            private Boolean joGame;
            private String label;
            /**
             * Each ListDTO names one group of Resolution values.
             */
            private List<ListDTO> list;
            private String name;
            private String pkg;
            private String platformBadgeUrl;
            private String ram;
            /**
             * ResourceMapDTO has no fields, so an instance holds no data; at most its presence or
             * null can be told.
             */
            private ResourceMapDTO resourceMap;
            private List<RuleRespListDTO> ruleRespList;
            private String screenSetup;
            private int source;
            private String status;
            private int weight;

            /**
             * Three string fields; their underscored names are used as they stand, so any
             * name-based mapping must match that spelling.
             */
            public static class IconNameUrlMapDTO implements Serializable {
                private String cloud_game_13icon;
                private String cloud_game_cover;
                private String cloud_game_icon;

                /**
                 * Each getter here returns the stored string, or null when unset.
                 */
                public String getCloud_game_13icon() {
                    return this.cloud_game_13icon;
                }

                public String getCloud_game_cover() {
                    return this.cloud_game_cover;
                }

                public String getCloud_game_icon() {
                    return this.cloud_game_icon;
                }

                public void setCloud_game_13icon(String cloud_game_13icon) {
                    this.cloud_game_13icon = cloud_game_13icon;
                }

                public void setCloud_game_cover(String cloud_game_cover) {
                    this.cloud_game_cover = cloud_game_cover;
                }

                public void setCloud_game_icon(String cloud_game_icon) {
                    this.cloud_game_icon = cloud_game_icon;
                }
            }

            /**
             * Pairs a group name with its list of Resolution values; either may be null.
             */
            public static class ListDTO implements Serializable {
                private List<Resolution> list;
                private String name;

                public List<Resolution> getList() {
                    return this.list;
                }

                public String getName() {
                    return this.name;
                }

                public void setList(List<Resolution> list) {
                    this.list = list;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            public static class ResourceMapDTO implements Serializable {
            }

            /**
             * Holds start and end bounds, current and original numbers, and a description; setters
             * accept any values, so start and end carry no enforced order.
             */
            public static class RuleRespListDTO implements Serializable {
                private String description;
                private int end;
                private int num;
                private int originalNum;
                private int start;

                public String getDescription() {
                    return this.description;
                }

                public int getEnd() {
                    return this.end;
                }

                public int getNum() {
                    return this.num;
                }

                public int getOriginalNum() {
                    return this.originalNum;
                }

                public int getStart() {
                    return this.start;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setEnd(int end) {
                    this.end = end;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public void setOriginalNum(int originalNum) {
                    this.originalNum = originalNum;
                }

                public void setStart(int start) {
                    this.start = start;
                }
            }

            public String getBizType() {
                return this.bizType;
            }

            public int getCoinNum() {
                return this.coinNum;
            }

            public String getCpu() {
                return this.cpu;
            }

            public String getDescription() {
                return this.description;
            }

            public int getGameId() {
                return this.gameId;
            }

            public String getGameName() {
                return this.gameName;
            }

            public String getGameType() {
                return this.gameType;
            }

            public List<String> getGroupNames() {
                return this.groupNames;
            }

            public String getIcon() {
                return this.icon;
            }

            /**
             * Returns the public field itself, so direct writes to iconNameUrlMap show up here.
             */
            public IconNameUrlMapDTO getIconNameUrlMap() {
                return this.iconNameUrlMap;
            }

            public String getId() {
                return this.id;
            }

            /**
             * Returns null when never set, so unboxing without a check throws
             * NullPointerException.
             */
            public Boolean getJoGame() {
                return this.joGame;
            }

            public String getLabel() {
                return this.label;
            }

            /**
             * Returns the stored list itself; the ListDTO entries inside are shared, not copied.
             */
            public List<ListDTO> getList() {
                return this.list;
            }

            public String getName() {
                return this.name;
            }

            public String getPkg() {
                return this.pkg;
            }

            public String getPlatformBadgeUrl() {
                return this.platformBadgeUrl;
            }

            public String getRam() {
                return this.ram;
            }

            /**
             * Returns the empty marker object or null; nothing inside it can be read.
             */
            public ResourceMapDTO getResourceMap() {
                return this.resourceMap;
            }

            public List<RuleRespListDTO> getRuleRespList() {
                return this.ruleRespList;
            }

            public String getScreenSetup() {
                return this.screenSetup;
            }

            public int getSource() {
                return this.source;
            }

            public String getStatus() {
                return this.status;
            }

            public int getWeight() {
                return this.weight;
            }

            public void setBizType(String bizType) {
                this.bizType = bizType;
            }

            public void setCoinNum(int coinNum) {
                this.coinNum = coinNum;
            }

            public void setCpu(String cpu) {
                this.cpu = cpu;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setGameId(int gameId) {
                this.gameId = gameId;
            }

            public void setGameName(String gameName) {
                this.gameName = gameName;
            }

            public void setGameType(String gameType) {
                this.gameType = gameType;
            }

            public void setGroupNames(List<String> groupNames) {
                this.groupNames = groupNames;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setIconNameUrlMap(IconNameUrlMapDTO iconNameUrlMapDTO) {
                this.iconNameUrlMap = iconNameUrlMapDTO;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setJoGame(Boolean joGame) {
                this.joGame = joGame;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setList(List<ListDTO> list) {
                this.list = list;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPkg(String pkg) {
                this.pkg = pkg;
            }

            public void setPlatformBadgeUrl(String platformBadgeUrl) {
                this.platformBadgeUrl = platformBadgeUrl;
            }

            public void setRam(String ram) {
                this.ram = ram;
            }

            public void setResourceMap(ResourceMapDTO resourceMapDTO) {
                this.resourceMap = resourceMapDTO;
            }

            /**
             * Stores the list reference as passed, so later changes by the caller stay visible
             * here.
             */
            public void setRuleRespList(List<RuleRespListDTO> ruleRespList) {
                this.ruleRespList = ruleRespList;
            }

            public void setScreenSetup(String screenSetup) {
                this.screenSetup = screenSetup;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }
        }

        /**
         * Alias of getGameRecommendInfos; both return the same list.
         */
        public List<DataDTO> getData() {
            return this.gameRecommendInfos;
        }

        public List<DataDTO> getGameRecommendInfos() {
            return this.gameRecommendInfos;
        }

        public String getGameType() {
            return this.gameType;
        }

        /**
         * Writes the same field as setGameRecommendInfos; the last call through either wins.
         */
        public void setData(List<DataDTO> gameRecommendInfos) {
            this.gameRecommendInfos = gameRecommendInfos;
        }

        public void setGameRecommendInfos(List<DataDTO> gameRecommendInfos) {
            this.gameRecommendInfos = gameRecommendInfos;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getTotal() {
        return this.total;
    }

    /**
     * Setters store any int, negatives included; nothing checks pageNumber or pageSize against
     * total.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
