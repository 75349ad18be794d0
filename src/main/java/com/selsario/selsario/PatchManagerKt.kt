package com.selsario.selsario
