package jp.co.ixvano.docomo_WiFi.preinstall;

class ms$1 {
}
