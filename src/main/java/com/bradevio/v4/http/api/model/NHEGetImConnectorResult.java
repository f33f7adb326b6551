/*
 * Holds a list of connector endpoints, each giving an IP, a port, a protocol string, a
 * message-queue topic, a node id and a node group. Unlike its sibling result classes it extends
 * nothing and keeps the list directly in data rather than inside a nested wrapper.
 */
package com.bradevio.v4.http.api.model;

import java.util.List;

public class NHEGetImConnectorResult {
    /**
     * Null until set, so callers check it before iterating.
     */
    private List<IMConnectorInfo> data;

    public List<IMConnectorInfo> getData() {
        return this.data;
    }

    public void setData(List<IMConnectorInfo> data) {
        this.data = data;
    }

    public static class IMConnectorInfo {
        private String ip;
        private String mqTopic;
        private String nodeGroup;
        private String nodeId;
        /**
         * Port is an int while ip and proto are strings, so building an address means combining
         * separate getters.
         */
        private int port;
        private String proto;

        public String getIp() {
            return this.ip;
        }

        public String getMqTopic() {
            return this.mqTopic;
        }

        public String getNodeGroup() {
            return this.nodeGroup;
        }

        public String getNodeId() {
            return this.nodeId;
        }

        public int getPort() {
            return this.port;
        }

        public String getProto() {
            return this.proto;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setMqTopic(String mqTopic) {
            this.mqTopic = mqTopic;
        }

        public void setNodeGroup(String nodeGroup) {
            this.nodeGroup = nodeGroup;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setProto(String proto) {
            this.proto = proto;
        }
    }
}
