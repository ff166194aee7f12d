/* Stand-in for the USBD APP's driver: declares the handle defined in the generated usbd_conf.c. */
#ifndef USBD_EXTERN_H
#define USBD_EXTERN_H

#include "usbd.h"

extern const USBD_t USBD_0;

#endif
