/* The page side of dalrenor.web.webviewjavascriptbridge.BridgeWebView. It is loaded as one line, so it uses no line comments. */
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var messagingIframe = document.createElement('iframe');
    messagingIframe.style.display = 'none';
    document.documentElement.appendChild(messagingIframe);

    var sendMessageQueue = [];
    var receiveMessageQueue = [];
    var responseCallbacks = {};
    var messageHandler = null;
    var uniqueId = 1;

    function init(handler) {
        if (messageHandler) {
            throw new Error('WebViewJavascriptBridge.init called twice');
        }
        messageHandler = handler;
        var queued = receiveMessageQueue;
        receiveMessageQueue = null;
        for (var i = 0; i < queued.length; i++) {
            dispatchMessageFromNative(queued[i]);
        }
    }

    function send(data, responseCallback) {
        var message = { data: data };
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendMessageQueue.push(message);
        messagingIframe.src = 'bridgeweb://__QUEUE_MESSAGE__/';
    }

    function fetchQueue() {
        var messageQueueString = JSON.stringify(sendMessageQueue);
        sendMessageQueue = [];
        messagingIframe.src = 'bridgeweb://return/_fetchQueue/' + encodeURIComponent(messageQueueString);
    }

    function dispatchMessageFromNative(messageJSON) {
        setTimeout(function () {
            var message = JSON.parse(messageJSON);
            if (message.responseId) {
                var responseCallback = responseCallbacks[message.responseId];
                if (responseCallback) {
                    responseCallback(message.responseData);
                    delete responseCallbacks[message.responseId];
                }
                return;
            }
            var respond = function () {};
            if (message.callbackId) {
                var callbackId = message.callbackId;
                respond = function (responseData) {
                    sendMessageQueue.push({ responseId: callbackId, responseData: responseData });
                    messagingIframe.src = 'bridgeweb://__QUEUE_MESSAGE__/';
                };
            }
            if (messageHandler) {
                messageHandler(message.data, respond);
            }
        });
    }

    function handleMessageFromNative(messageJSON) {
        if (receiveMessageQueue) {
            receiveMessageQueue.push(messageJSON);
        } else {
            dispatchMessageFromNative(messageJSON);
        }
    }

    window.WebViewJavascriptBridge = {
        init: init,
        send: send,
        _fetchQueue: fetchQueue,
        _handleMessageFromNative: handleMessageFromNative
    };

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
