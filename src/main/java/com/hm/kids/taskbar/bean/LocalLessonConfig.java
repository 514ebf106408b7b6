/*
 * Models a lesson configuration as a flat list of NodeItem entries plus lesson-level strings and a
 * nativeSound flag. Each NodeItem refers to other entries by integer id, with nextNodeId listing
 * successors and parentNodeId naming a parent, so the structure is a graph encoded by ids rather
 * than object references. Resolving a link therefore means looking a node up by its nodeId. Each
 * node may carry a NodeDataDTO with media lists, URLs and an outputValue map, and EmptyNodeItem
 * subclasses NodeItem so that such entries can sit in the same list.
 */
package com.hm.kids.taskbar.bean;

import java.util.List;
import java.util.Map;

public class LocalLessonConfig {
    private String code;
    /**
     * Typed as List of NodeItem, so it can also hold EmptyNodeItem instances; the getter returns
     * the stored list itself, so callers can change it in place.
     */
    private List<NodeItem> data;
    private String id;
    /**
     * A String, whereas NodeItem.nodeId is an int, so matching this value against a node means
     * converting one side.
     */
    private String lastNodeId;
    private String lessonCode;
    private String name;
    /**
     * Defaults to false when never set; its getter uses the get- prefix rather than is-.
     */
    private boolean nativeSound;
    private String workName;

    public String getCode() {
        return code;
    }

    public List<NodeItem> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getLastNodeId() {
        return lastNodeId;
    }

    public String getLessonCode() {
        return lessonCode;
    }

    public String getName() {
        return name;
    }

    public boolean getNativeSound() {
        return nativeSound;
    }

    public String getWorkName() {
        return workName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<NodeItem> data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastNodeId(String lastNodeId) {
        this.lastNodeId = lastNodeId;
    }

    public void setLessonCode(String lessonCode) {
        this.lessonCode = lessonCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativeSound(boolean nativeSound) {
        this.nativeSound = nativeSound;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    /**
     * One entry in the node list, identified by its int nodeId. Other entries point to it by that
     * id through nextNodeId and parentNodeId, so changing a nodeId means updating every reference
     * to it.
     */
    public static class NodeItem {
        private String desc;
        /**
         * Primitive int, so an unset status reads as 0; SubNodeInfoRespEntity.DataEntity reports
         * linkStatus as a boxed Integer, which must be non-null before it is unboxed into this
         * field.
         */
        private int linkStatus; // study link status
        /**
         * A list, so a node can point to more than one successor; it stays null until set.
         */
        private List<Integer> nextNodeId;
        private NodeDataDTO nodeData;
        private int nodeId;
        private int nodeLevel;
        private String nodeName;
        private String nodeType;
        /**
         * An unset int parent id defaults to 0, which cannot be told apart from a real id of 0.
         */
        private int parentNodeId;
        private int scratchMode;
        private int sortId;
        /**
         * Starts false because it has no initializer; its getter uses the is- prefix, unlike
         * LocalLessonConfig.getNativeSound.
         */
        private boolean activeState;
        /**
         * The only NodeItem field with a non-default initial value: a new NodeItem starts with
         * show = 1, while every other int field starts at 0.
         */
        private int show = 1;

        public String getDesc() {
            return desc;
        }

        public int getLinkStatus() {
            return linkStatus;
        }

        public List<Integer> getNextNodeId() {
            return nextNodeId;
        }

        public NodeDataDTO getNodeData() {
            return nodeData;
        }

        public int getNodeId() {
            return nodeId;
        }

        public int getNodeLevel() {
            return nodeLevel;
        }

        public String getNodeName() {
            return nodeName;
        }

        public String getNodeType() {
            return nodeType;
        }

        public int getParentNodeId() {
            return parentNodeId;
        }

        public int getScratchMode() {
            return scratchMode;
        }

        public int getShow() {
            return show;
        }

        public int getSortId() {
            return sortId;
        }

        public boolean isActiveState() {
            return activeState;
        }

        public void setActiveState(boolean activeState) {
            this.activeState = activeState;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setLinkStatus(int linkStatus) {
            this.linkStatus = linkStatus;
        }

        public void setNextNodeId(List<Integer> nextNodeId) {
            this.nextNodeId = nextNodeId;
        }

        public void setNodeData(NodeDataDTO nodeData) {
            this.nodeData = nodeData;
        }

        public void setNodeId(int nodeId) {
            this.nodeId = nodeId;
        }

        public void setNodeLevel(int nodeLevel) {
            this.nodeLevel = nodeLevel;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public void setNodeType(String nodeType) {
            this.nodeType = nodeType;
        }

        public void setParentNodeId(int parentNodeId) {
            this.parentNodeId = parentNodeId;
        }

        public void setScratchMode(int scratchMode) {
            this.scratchMode = scratchMode;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        /**
         * Per-node payload. Every list, map and string starts as null, while index starts at 0.
         * correctType is a String here but an Integer in HomeWorkRespEntity.DataEntity.
         */
        public static class NodeDataDTO {
            private List<String> autoShowTipVideo;
            private String correctType;
            /**
             * Boxed Integer, so unlike index it reads as null when no value was set.
             */
            private Integer extendId;
            private int index;
            private List<String> introVideo;
            private String name;
            /**
             * Maps each String key to a list of Integer values; the getter returns the stored map,
             * so edits made through it change this object.
             */
            private Map<String, List<Integer>> outputValue;
            private String res;
            private String scratchTaskUrl;
            private String scratchTipUrl;
            private List<String> tipAudio;
            private List<String> tipPic;
            private List<String> tipVideo;
            private String url;
            private String workCode;

            public List<String> getAutoShowTipVideo() {
                return autoShowTipVideo;
            }

            public String getCorrectType() {
                return correctType;
            }

            public Integer getExtendId() {
                return extendId;
            }

            public int getIndex() {
                return index;
            }

            public List<String> getIntroVideo() {
                return introVideo;
            }

            public String getName() {
                return name;
            }

            public Map<String, List<Integer>> getOutputValue() {
                return outputValue;
            }

            public String getRes() {
                return res;
            }

            public String getScratchTaskUrl() {
                return scratchTaskUrl;
            }

            public String getScratchTipUrl() {
                return scratchTipUrl;
            }

            public List<String> getTipAudio() {
                return tipAudio;
            }

            public List<String> getTipPic() {
                return tipPic;
            }

            public List<String> getTipVideo() {
                return tipVideo;
            }

            public String getUrl() {
                return url;
            }

            public String getWorkCode() {
                return workCode;
            }

            public void setAutoShowTipVideo(
                    List<String> autoShowTipVideo) {
                this.autoShowTipVideo = autoShowTipVideo;
            }

            public void setCorrectType(String correctType) {
                this.correctType = correctType;
            }

            public void setExtendId(Integer extendId) {
                this.extendId = extendId;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setIntroVideo(List<String> introVideo) {
                this.introVideo = introVideo;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOutputValue(
                    Map<String, List<Integer>> outputValue) {
                this.outputValue = outputValue;
            }

            public void setRes(String res) {
                this.res = res;
            }

            public void setScratchTaskUrl(String scratchTaskUrl) {
                this.scratchTaskUrl = scratchTaskUrl;
            }

            public void setScratchTipUrl(String scratchTipUrl) {
                this.scratchTipUrl = scratchTipUrl;
            }

            public void setTipAudio(List<String> tipAudio) {
                this.tipAudio = tipAudio;
            }

            public void setTipPic(List<String> tipPic) {
                this.tipPic = tipPic;
            }

            public void setTipVideo(List<String> tipVideo) {
                this.tipVideo = tipVideo;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWorkCode(String workCode) {
                this.workCode = workCode;
            }
        }
    }
}
