package com.pelsarel.app.topuprefill.view.activity

import com.pelsarel.app.utils.view.activity.WebViewVC

/** The top-up page (WebViewConstruct.recarga): the web view with the title and address it is handed. */
class TopUpRefillWebViewVCKT : WebViewVC()
