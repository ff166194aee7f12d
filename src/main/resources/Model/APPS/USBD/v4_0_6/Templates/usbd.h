/* Stand-in for the USBD APP's USB device driver: the handle type and its init function. */
#ifndef USBD_H
#define USBD_H

#include <stdint.h>

typedef struct USBD
{
  uint32_t priority;
  uint32_t sub_priority;
} USBD_t;

int USBD_Init(const USBD_t *handle);

#endif
