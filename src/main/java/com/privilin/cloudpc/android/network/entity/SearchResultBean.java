package com.privilin.cloudpc.android.network.entity;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable {
    /**
     * Public with no accessors, unlike the other fields, and null when unset.
     */
    public List<AllDTO> data;
    /**
     * Paging fields are ints and default to 0 when never set.
     */
    private int pageNumber;
    private int pageSize;
    private int total;

    /**
     * One result group. gameType here is separate from the gameType on each DataDTO entry.
     */
    public static class AllDTO implements Serializable {
        private List<DataDTO> gameRecommendInfos;
        String gameType;

        /**
         * One result entry. Int fields default to 0 and object fields to null when unset; joGame
         * is a Boolean, so it can also be null.
         */
        public static class DataDTO implements Serializable {
            private String bizType;
            private int coinNum;
            private String cpu;
            private String description;
            private int gameId;
            private String gameName;
            private String gameType;
            private List<String> groupNames;
            private String icon;
            /**
             * Public, and also reachable through its getter and setter.
             */
            public IconNameUrlMapDTO iconNameUrlMap;
            private String id;
            private Boolean joGame;
            private String label;
            /**
             * The name list clashes with the nested ListDTO.getList(). Each ListDTO holds its own
             * Resolution list.
             */
            private List<ListDTO> list;
            private String name;
            private String pkg;
            private String platformBadgeUrl;
            private String ram;
            private ResourceMapDTO resourceMap;
            private List<RuleRespListDTO> ruleRespList;
            private String screenSetup;
            private int source;
            private String status;
            private int weight;

            public static class IconNameUrlMapDTO implements Serializable {
                private String cloud_game_13icon;
                private String cloud_game_cover;
                private String cloud_game_icon;

                public String getCloud_game_13icon() {
                    return this.cloud_game_13icon;
                }

                public String getCloud_game_cover() {
                    return this.cloud_game_cover;
                }

                public String getCloud_game_icon() {
                    return this.cloud_game_icon;
                }

                public void setCloud_game_13icon(String str) {
                    this.cloud_game_13icon = str;
                }

                public void setCloud_game_cover(String str) {
                    this.cloud_game_cover = str;
                }

                public void setCloud_game_icon(String str) {
                    this.cloud_game_icon = str;
                }
            }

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

                public void setName(String str) {
                    this.name = str;
                }
            }

            /**
             * Declares no fields, so an instance records only that the map was present.
             */
            public static class ResourceMapDTO implements Serializable {
            }

            /**
             * Five values, each 0 or null when unset. No relation between start and end is checked
             * here.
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

                public void setDescription(String str) {
                    this.description = str;
                }

                public void setEnd(int i10) {
                    this.end = i10;
                }

                public void setNum(int i10) {
                    this.num = i10;
                }

                public void setOriginalNum(int i10) {
                    this.originalNum = i10;
                }

                public void setStart(int i10) {
                    this.start = i10;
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

            public IconNameUrlMapDTO getIconNameUrlMap() {
                return this.iconNameUrlMap;
            }

            public String getId() {
                return this.id;
            }

            public Boolean getJoGame() {
                return this.joGame;
            }

            public String getLabel() {
                return this.label;
            }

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

            public void setBizType(String str) {
                this.bizType = str;
            }

            public void setCoinNum(int i10) {
                this.coinNum = i10;
            }

            public void setCpu(String str) {
                this.cpu = str;
            }

            public void setDescription(String str) {
                this.description = str;
            }

            public void setGameId(int i10) {
                this.gameId = i10;
            }

            public void setGameName(String str) {
                this.gameName = str;
            }

            public void setGameType(String str) {
                this.gameType = str;
            }

            public void setGroupNames(List<String> list) {
                this.groupNames = list;
            }

            public void setIcon(String str) {
                this.icon = str;
            }

            public void setIconNameUrlMap(IconNameUrlMapDTO iconNameUrlMapDTO) {
                this.iconNameUrlMap = iconNameUrlMapDTO;
            }

            public void setId(String str) {
                this.id = str;
            }

            public void setJoGame(Boolean bool) {
                this.joGame = bool;
            }

            public void setLabel(String str) {
                this.label = str;
            }

            public void setList(List<ListDTO> list) {
                this.list = list;
            }

            public void setName(String str) {
                this.name = str;
            }

            public void setPkg(String str) {
                this.pkg = str;
            }

            public void setPlatformBadgeUrl(String str) {
                this.platformBadgeUrl = str;
            }

            public void setRam(String str) {
                this.ram = str;
            }

            public void setResourceMap(ResourceMapDTO resourceMapDTO) {
                this.resourceMap = resourceMapDTO;
            }

            public void setRuleRespList(List<RuleRespListDTO> list) {
                this.ruleRespList = list;
            }

            public void setScreenSetup(String str) {
                this.screenSetup = str;
            }

            public void setSource(int i10) {
                this.source = i10;
            }

            public void setStatus(String str) {
                this.status = str;
            }

            public void setWeight(int i10) {
                this.weight = i10;
            }
        }

        /**
         * getData and getGameRecommendInfos return the same list, so either name reads it.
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
         * setData and setGameRecommendInfos write the same field, so the later call wins.
         */
        public void setData(List<DataDTO> list) {
            this.gameRecommendInfos = list;
        }

        public void setGameRecommendInfos(List<DataDTO> list) {
            this.gameRecommendInfos = list;
        }

        public void setGameType(String str) {
            this.gameType = str;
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

    public void setPageNumber(int i10) {
        this.pageNumber = i10;
    }

    public void setPageSize(int i10) {
        this.pageSize = i10;
    }

    public void setTotal(int i10) {
        this.total = i10;
    }
}
